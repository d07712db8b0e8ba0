package com.taltelin.mobile.user.pid;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltelin.mobile.context.TaltelinComponent;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the PID: the persistent id that analytics and the services know this app install's user
 * by. It is made the first time it is asked for and kept in SharedPreferences until it is reset.
 */
@Singleton
public class UserPidComponent implements TaltelinComponent {

    private static final String PREFERENCES_NAME = "user_pid";
    private static final String KEY_PID = "pid";
    private static final String KEY_PID_LINKED = "pid_linked";

    private final SharedPreferences preferences;

    @Inject
    public UserPidComponent(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the PID; a new one is made and kept when there is none
     */
    public String getPid() {
        String pid = preferences.getString(KEY_PID, null);
        if (pid == null) {
            pid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_PID, pid).apply();
        }
        return pid;
    }

    /**
     * @return whether the PID has been linked to (sent with) a signed-in customer
     */
    public boolean isPidLinked() {
        return preferences.getBoolean(KEY_PID_LINKED, false);
    }

    /**
     * Forgets the PID and its link, so the next user of the app gets a new one.
     */
    public void resetUserPid() {
        preferences.edit().remove(KEY_PID).remove(KEY_PID_LINKED).apply();
    }

    @Override
    public List<? extends Class<? extends TaltelinComponent>> getComponentDependencies() {
        return null;
    }
}
