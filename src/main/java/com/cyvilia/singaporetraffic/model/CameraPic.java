package com.cyvilia.singaporetraffic.model;

import java.util.Objects;

/**
 * One favourite camera: its ID, its name and the group (location) it was kept from. toString()
 * gives "id|name|location", the form PrefManager stores and parses back.
 */
public class CameraPic {
    private final String cameraId;
    private final String picName;
    private final String location;

    public CameraPic(String cameraId, String picName, String location) {
        this.cameraId = cameraId;
        this.picName = picName;
        this.location = location;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getPicName() {
        return picName;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPic)) return false;
        CameraPic other = (CameraPic) o;
        return cameraId.equals(other.cameraId) && picName.equals(other.picName) && location.equals(other.location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cameraId, picName, location);
    }

    @Override
    public String toString() {
        return cameraId + "|" + picName + "|" + location;
    }
}
