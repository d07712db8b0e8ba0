package com.taltelin.mobile.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.StringUtil;

import java.io.IOException;
import java.util.TimeZone;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * An interceptor for adding common headers
 */
public class CommonHeaderInterceptor implements Interceptor {
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_DEVICE_TYPE = "X-Device-Type";
    private static final String USER_AGENT_PREFIX = "krogerco/";
    private static final String USER_AGENT_ENDING = "/Android";
    private static final String USER_TENANT = "X-Taltelin-Tenant";
    public static final String USER_TIME_ZONE = "User-Time-Zone";
    public static final String HEADER_CORRELATION_ID = "X-Correlation-Id";
    private static final String HEADER_APP_SESSION_SCOPE = "App-Session-Scope";
    private static final String HEADER_LOGIN_SCOPE = "Login-Scope";
    public static final String CHANNEL = "X-Taltelin-Channel";

    private final UserScopeIds userScopeIds;
    private final Context context;
    private final TaltelinVersion version;
    private final TaltelinBanner banner;

    /**
     * Constructs the new CommonHeaderInterceptor
     *
     * @param userScopeIds Keeps track of user login and user session guid.
     * @param context Android context
     * @param version Taltelin application version.
     * @param banner Taltelin application banner.
     */
    @Inject
    public CommonHeaderInterceptor(
            @NonNull UserScopeIds userScopeIds,
            @NonNull Context context,
            @NonNull TaltelinVersion version,
            @NonNull TaltelinBanner banner
    ) {
        this.userScopeIds = userScopeIds;
        this.context = context;
        this.version = version;
        this.banner = banner;
    }

    @NotNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // header() replaces any value the incoming request already had under the same name, so
        // these values always win. The correlation id is a new random UUID on every pass through
        // intercept.
        Request.Builder builder = request.newBuilder()
                .header(HEADER_CORRELATION_ID, UUID.randomUUID().toString())
                .header(HEADER_USER_AGENT, buildUserAgent())
                .header(HEADER_DEVICE_TYPE, buildDeviceTypeHeader())
                .header("Accept-Language", "en-US")
                .header(USER_TENANT, banner.getBannerKey().toLowerCase())
                .header(USER_TIME_ZONE, TimeZone.getDefault().getID())
                .header(CHANNEL, "MOBILE");

        // Runs after the fixed headers and before the request is built, so the scope headers go
        // out on this same request.
        addScopeHeaders(builder);

        return chain.proceed(builder.build());
    }

    /**
     * Creates the value for the User-Agent header.
     * Example user agent: krogerco/&lt;version&gt;/Android
     *
     * @return user agent.
     */
    private String buildUserAgent() {
        // A user agent version of "1.2.3" gives "krogerco/1.2.3/Android".
        return USER_AGENT_PREFIX + version.getUserAgentVersion() + USER_AGENT_ENDING;
    }

    /**
     * Gets the X-Device-Type header from LayoutTypeSpecifications
     * This will return the type of resource qualifier that will be
     * used to retrieve resources.
     *
     * @return The header
     */
    private String buildDeviceTypeHeader() {
        return LayoutTypeSpecifications.deviceType(context);
    }

    /**
     * Adds user login and session guids as headers if they have been set.
     *
     * @param builder The request builder.
     */
    private void addScopeHeaders(Request.Builder builder) {
        // A scope header is left off entirely, rather than sent blank, when StringUtil.isNotEmpty
        // rejects its guid. The two guids are checked independently, so either one can be sent
        // alone.
        String loginScope = userScopeIds.getUserLoginGuid();
        if (StringUtil.isNotEmpty(loginScope)) {
            builder.header(HEADER_LOGIN_SCOPE, loginScope);
        }

        String appSessionScope = userScopeIds.getUserSessionGuid();
        if (StringUtil.isNotEmpty(appSessionScope)) {
            builder.header(HEADER_APP_SESSION_SCOPE, appSessionScope);
        }
    }
}
