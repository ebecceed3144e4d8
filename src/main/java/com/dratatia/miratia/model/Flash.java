/*
 * Serializable holder for a location (latitude, longitude, city) with radius and reach values,
 * which can persist itself in app-private storage. saveToFile serializes this object into a new
 * file named after a random UUID and returns that UUID. The UUID is the key that loadFromFile and
 * deleteFile use to find the same file. loadFromFile copies the stored object's five fields into
 * this instance rather than replacing it.
 */
package com.dratatia.miratia.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

public class Flash implements Serializable {

    /**
     * Fixed at 1 so saved files stay readable after compatible changes to the class. Changing it
     * makes older files fail to load, and loadFromFile then returns false.
     */
    private static final long serialVersionUID = 1L;
    protected Double mLatitude, mLongitude;
    protected String mCity;
    protected int mRadius;
    protected int mReach;

    public String saveToFile(Context context) {
        // Each call gets a fresh UUID, so each save creates a new file and never overwrites an
        // earlier one.
        String uuid = UUID.randomUUID().toString();
        String filename = String.format("%s.flash", uuid);

        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            os = new ObjectOutputStream(fos);
            os.writeObject(this);
        }
        catch (Exception e){}
        finally {
            try{
                // The object stream closes first so its buffered bytes are flushed into the file
                // stream before that stream closes.
                if(os != null){
                    os.close();
                }
                if(fos != null){
                    fos.close();
                }
            } catch (Exception ignored) {}
        }

        return uuid;
    }

    public boolean loadFromFile(Context context, String uuid) {
        String filename = String.format("%s.flash", uuid);

        FileInputStream fis = null;
        ObjectInputStream is = null;
        try {
            fis = context.openFileInput(filename);
            is = new ObjectInputStream(fis);
            // A missing file, corrupt data or a stored object of another class throws here; the
            // catch below turns that into false.
            Flash flash = (Flash)is.readObject();
            setLatitude(flash.getLatitude());
            setLongitude(flash.getLongitude());
            setCity(flash.getCity());
            setRadius(flash.getRadius());
            setReach(flash.getReach());
        }
        catch (Exception e){
            return false;
        }
        finally {
            try{
                if(is != null){
                    is.close();
                }
                if(fis != null){
                    fis.close();
                }
            }
            catch (Exception ignored){}
        }

        return true;
    }

    public void deleteFile(Context context, String uuid) {
        String filename = String.format("%s.flash", uuid);
        context.deleteFile(filename);
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public int getRadius() {
        return mRadius;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public int getReach() {
        return mReach;
    }

    public void setReach(int reach) {
        mReach = reach;
    }
}
