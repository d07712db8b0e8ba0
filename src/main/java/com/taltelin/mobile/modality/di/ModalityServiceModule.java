package com.taltelin.mobile.modality.di;

import dagger.Module;

/**
 * Module of the modality services that {@code AddProductModule} includes; it binds nothing of its
 * own (the modality types it uses come from the component's other modules).
 */
@Module
public class ModalityServiceModule {
}
