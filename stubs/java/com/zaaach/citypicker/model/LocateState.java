// Stand-in for the CityPicker library (not served here): states of the picker's location row.
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int LOCATING = 0;
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
}
