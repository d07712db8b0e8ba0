package com.taltelin.mobile.registration.service

/**
 * The registration web service (account creation).
 */
interface RegistrationApi
