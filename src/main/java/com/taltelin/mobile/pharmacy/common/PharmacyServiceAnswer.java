package com.taltelin.mobile.pharmacy.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A pharmacy service answer to a screen, on the main thread: the screen's progress dialog closed,
 * then the body when the call worked, else the service's message (or the screen's general one)
 * shown in the screen's error text.
 */
public abstract class PharmacyServiceAnswer<T> implements Callback<T> {

    private final BasePharmacyFragmentActivity screen;
    private final Gson pharmGson;
    private final TextView errorText;
    @StringRes
    private final int generalError;

    protected PharmacyServiceAnswer(BasePharmacyFragmentActivity screen, Gson pharmGson, TextView errorText,
                                    @StringRes int generalError) {
        this.screen = screen;
        this.pharmGson = pharmGson;
        this.errorText = errorText;
        this.generalError = generalError;
    }

    protected abstract void onAnswer(@NonNull T body);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        screen.runOnUiThread(() -> {
            screen.hideProgressDialog();
            if (response.isSuccessful() && response.body() != null) {
                onAnswer(response.body());
                return;
            }
            String message = null;
            try {
                MobilePharmacyResponse error = pharmGson.fromJson(response.errorBody().charStream(),
                        MobilePharmacyResponse.class);
                message = error == null ? null : error.getMessage();
            } catch (RuntimeException ignored) {
                // Not the service's answer: the general message below.
            }
            showError(message != null ? message : screen.getString(generalError));
        });
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        screen.runOnUiThread(() -> {
            screen.hideProgressDialog();
            showError(screen.getString(generalError));
        });
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
