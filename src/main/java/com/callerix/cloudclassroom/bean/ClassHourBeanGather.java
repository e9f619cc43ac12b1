/*
 * Holds one year's period totals split four ways, class, cloudstudy, network and train, as floats,
 * with the year kept as a String; accessors store and return values unchanged.
 */
package com.callerix.cloudclassroom.bean;

public class ClassHourBeanGather {
    private String  year;
    /**
     * Floats allow fractional periods, and each total is 0 until set.
     */
    private float classPeriod;
    private float cloudstudyPeriod;
    private float networkPeriod;
    private float trainPeriod;

    public float getClassPeriod() {
        return classPeriod;
    }

    public void setClassPeriod(float classPeriod) {
        this.classPeriod = classPeriod;
    }

    public float getCloudstudyPeriod() {
        return cloudstudyPeriod;
    }

    public void setCloudstudyPeriod(float cloudstudyPeriod) {
        this.cloudstudyPeriod = cloudstudyPeriod;
    }

    public float getNetworkPeriod() {
        return networkPeriod;
    }

    public void setNetworkPeriod(float networkPeriod) {
        this.networkPeriod = networkPeriod;
    }

    public float getTrainPeriod() {
        return trainPeriod;
    }

    public void setTrainPeriod(float trainPeriod) {
        this.trainPeriod = trainPeriod;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
