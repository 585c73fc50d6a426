package com.ellavia.memsvc;

/**
 * The principal on whose behalf a user manager call is made.
 */
public class CataPrincipal {
    private final String name;

    public CataPrincipal(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
