package com.ellavia.memsvc;

/**
 * Thrown where the entry asked for doesn't exist.
 */
public class CataNotFoundException extends Exception {
}
