package com.ellavia.memsvc;

/**
 * Thrown where an entry to be created exists already.
 */
public class CataDuplicateException extends Exception {
}
