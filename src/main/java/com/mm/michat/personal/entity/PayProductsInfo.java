/*
 * Holds one recharge product and lets it travel between Android components as a Parcel.
 * writeToParcel writes the five strings and then the two nested titles, and the Parcel constructor
 * reads them back in exactly that order. Title2 and TextPart parcel their own fields the same way
 * through their own CREATOR, while Title1 has no fields to write.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One recharge product: id, money, price text, picture and pay ways; title1 marks the
 * selected row, title2 holds the order page lines (each part with text t, colour c, size s).
 */
public class PayProductsInfo implements Parcelable {
    public String productid;
    public String money;
    public String otherTitle;
    public String url;
    public String modes;
    public Title1 title1;
    public Title2 title2;

    public PayProductsInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. The class loaders let readParcelable find the
     * Title1 and Title2 creators.
     */
    protected PayProductsInfo(Parcel in) {
        productid = in.readString();
        money = in.readString();
        otherTitle = in.readString();
        url = in.readString();
        modes = in.readString();
        // readParcelable returns null where null was written, so a missing title stays null after
        // the round trip.
        title1 = in.readParcelable(Title1.class.getClassLoader());
        title2 = in.readParcelable(Title2.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productid);
        dest.writeString(money);
        dest.writeString(otherTitle);
        dest.writeString(url);
        dest.writeString(modes);
        dest.writeParcelable(title1, flags);
        dest.writeParcelable(title2, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayProductsInfo> CREATOR = new Creator<PayProductsInfo>() {
        @Override
        public PayProductsInfo createFromParcel(Parcel in) {
            return new PayProductsInfo(in);
        }

        @Override
        public PayProductsInfo[] newArray(int size) {
            return new PayProductsInfo[size];
        }
    };

    /**
     * Marks the selected product.
     */
    public static class Title1 implements Parcelable {

        /**
         * Title1 has no fields, so it parcels to nothing; only whether title1 is null carries
         * across.
         */
        public Title1() {
        }

        protected Title1(Parcel in) {
        }

        /**
         * Writes nothing, matching the empty Parcel constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Title1> CREATOR = new Creator<Title1>() {
            @Override
            public Title1 createFromParcel(Parcel in) {
                return new Title1(in);
            }

            @Override
            public Title1[] newArray(int size) {
                return new Title1[size];
            }
        };
    }

    /**
     * Holds the two lines of the order page, each a list of styled text parts.
     */
    public static class Title2 implements Parcelable {
        public List<TextPart> line1;
        public List<TextPart> line2;

        public Title2() {
        }

        protected Title2(Parcel in) {
            // Reads line1 and then line2, the order writeToParcel uses; a list written as null is
            // read back as null.
            line1 = in.createTypedArrayList(TextPart.CREATOR);
            line2 = in.createTypedArrayList(TextPart.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(line1);
            dest.writeTypedList(line2);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Title2> CREATOR = new Creator<Title2>() {
            @Override
            public Title2 createFromParcel(Parcel in) {
                return new Title2(in);
            }

            @Override
            public Title2[] newArray(int size) {
                return new Title2[size];
            }
        };
    }

    /**
     * One styled piece of a line. s is an int, so it is written with writeInt and read with
     * readInt, unlike the two strings.
     */
    public static class TextPart implements Parcelable {
        public String t;
        public String c;
        public int s;

        public TextPart() {
        }

        /**
         * Reads t, c and s in the order writeToParcel writes them.
         */
        protected TextPart(Parcel in) {
            t = in.readString();
            c = in.readString();
            s = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(t);
            dest.writeString(c);
            dest.writeInt(s);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TextPart> CREATOR = new Creator<TextPart>() {
            @Override
            public TextPart createFromParcel(Parcel in) {
                return new TextPart(in);
            }

            @Override
            public TextPart[] newArray(int size) {
                return new TextPart[size];
            }
        };
    }
}
