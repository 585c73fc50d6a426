package com.ellavia.memsvc;

/**
 * Entry point of membership services; the host's startup service implements its Initializer.
 */
public abstract class MembershipServicesFactory {

    /**
     * Sets memsvc up when its host starts.
     */
    public interface Initializer {
        void startup() throws Exception;
    }
}
