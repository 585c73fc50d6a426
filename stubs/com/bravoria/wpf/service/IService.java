/*
 * Stand-in for the hosting service framework's service interface: the calls the host makes on
 * a service it runs.
 */
package com.bravoria.wpf.service;

import java.util.HashMap;

public interface IService {
    boolean init(HashMap map);

    void start();

    void stop();
}
