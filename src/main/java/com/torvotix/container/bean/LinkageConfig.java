/*
 * Serializable set of linkage parameters covering limits, start and end times, cycles and
 * intervals, RO rate, pH and EC limits, target values, light rates, and mix and drop times.
 */
package com.torvotix.container.bean;

import java.io.Serializable;

public class LinkageConfig implements Serializable {
    /**
     * Every field is a String, so numeric and time values stay as text and must be parsed wherever
     * they are used.
     */
    public       String upLimit;
    public       String downLimit;

    public       String startTime;
    public       String cycleTimes;
    public       String intervalTime;
    public       String endTime;

    public       String startTime2;
    public       String roRate;
    public       String nutrientSolutionTotal;

    public       String phUpLimit;
    public       String phDownLimit;
    public       String humidityTargetValue;
    public       String ecUpLimit;
    public       String ecDownLimit;
    public       String temperatureTargetValue;
    public       String whiteLightRate;
    public       String mixTime;
    public       String solutionTotal;
    public       String ecCycleTime;
    public       String phCycleTime;
    public       String launchTime;
    public       String targetValue;
    public       String dropTime;
    public       String redLightRate;
}
