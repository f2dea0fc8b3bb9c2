/*
 * One app entry (id, name, icon, link, order number, type) that is both Serializable and
 * Parcelable. The Parcel constructor and writeToParcel move the same six fields in the same order,
 * and CREATOR rebuilds instances from that stream, so the app lists can travel as parcelable
 * extras.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * <p>Summary: 应用</p>
 * Parcelable: the app lists travel between screens as parcelable array list extras.
 */
public class PersonalApp implements Serializable, Parcelable {
    private int id;
    private String name;
    private String icon;
    private String link;
    /**
     * A String, so sorting by it is text order: "10" sorts before "2".
     */
    private String orderNum;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The no-argument constructor is needed for plain construction alongside the Parcel one.
     */
    public PersonalApp() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, four strings, int. Adding
     * or reordering a field on one side only corrupts every later value.
     */
    protected PersonalApp(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        link = in.readString();
        orderNum = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the Parcel constructor above.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(link);
        dest.writeString(orderNum);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Required by Parcelable: it rebuilds objects through the protected Parcel constructor and
     * makes typed arrays for list extras.
     */
    public static final Creator<PersonalApp> CREATOR = new Creator<PersonalApp>() {
        @Override
        public PersonalApp createFromParcel(Parcel in) {
            return new PersonalApp(in);
        }

        @Override
        public PersonalApp[] newArray(int size) {
            return new PersonalApp[size];
        }
    };
}
