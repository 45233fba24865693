package com.brideno.usecase.passport;

/**
 * The video platform's sign-in (passport) API.
 */
public interface PassportService {
}
