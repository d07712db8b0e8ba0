package com.taltelin.mobile.user.service

/**
 * The user web service.
 */
interface UserApi
