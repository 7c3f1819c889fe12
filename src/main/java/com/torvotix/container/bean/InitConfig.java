/*
 * Serializable initial settings: mixTime is an int, while the RO rate, launch, drop and interval
 * times, pH limits and solution total are strings.
 */
package com.torvotix.container.bean;

import java.io.Serializable;

public class InitConfig implements Serializable {
    public       String roRate;
    public       int    mixTime;
    public       String launchTime;
    public       String dropTime;
    public       String phUpLimit;
    public       String phDownLimit;
    public       String intervalTime;
    public       String solutionTotal;
}
