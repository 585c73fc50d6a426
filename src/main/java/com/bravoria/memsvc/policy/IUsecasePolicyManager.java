package com.bravoria.memsvc.policy;

/**
 * Answers whether an actor may execute a usecase.
 */
public interface IUsecasePolicyManager {
    boolean checkPermission(String usecaseName, String actor);
}
