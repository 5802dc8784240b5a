// Stand-in for the Baidu location SDK's LocationClientOption: holds the mode and coordinate type
// asked for (the stand-in client always reads the GPS provider and does not convert coordinates).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
