/*
 * Describes the database columns of PersonalInfo as static property objects that DBFlow queries
 * use to name columns along with their types. getAllColumnProperties returns them as one array,
 * getProperty turns a column name back into its object, and PROPERTY_CONVERTER exposes that lookup
 * to BaseContentProvider. Only the fields given a property here are columns: canxxoo, married,
 * condition and the fields from udid onward have none. The column name strings copy the Java field
 * names exactly, including capitals as in memoText and checkHeadpho, not the lowercase JSON keys.
 */
package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersonalInfo_Table {
  /**
   * This is the only LongProperty, matching the long id field of PersonalInfo.
   */
  public static final LongProperty id = new LongProperty(PersonalInfo.class, "id");

  public static final Property<String> userid = new Property<String>(PersonalInfo.class, "userid");

  public static final Property<String> usersig = new Property<String>(PersonalInfo.class, "usersig");

  public static final Property<String> usernum = new Property<String>(PersonalInfo.class, "usernum");

  public static final Property<String> nickname = new Property<String>(PersonalInfo.class, "nickname");

  public static final Property<String> birthday = new Property<String>(PersonalInfo.class, "birthday");

  public static final Property<String> memoText = new Property<String>(PersonalInfo.class, "memoText");

  public static final Property<String> memoSound = new Property<String>(PersonalInfo.class, "memoSound");

  public static final Property<String> age = new Property<String>(PersonalInfo.class, "age");

  /**
   * The four int fields of PersonalInfo get an IntProperty; every other column here is a
   * Property<String>.
   */
  public static final IntProperty edu = new IntProperty(PersonalInfo.class, "edu");

  public static final IntProperty blood = new IntProperty(PersonalInfo.class, "blood");

  public static final IntProperty income = new IntProperty(PersonalInfo.class, "income");

  public static final IntProperty house = new IntProperty(PersonalInfo.class, "house");

  public static final Property<String> area = new Property<String>(PersonalInfo.class, "area");

  public static final Property<String> interest = new Property<String>(PersonalInfo.class, "interest");

  public static final Property<String> work = new Property<String>(PersonalInfo.class, "work");

  public static final Property<String> height = new Property<String>(PersonalInfo.class, "height");

  public static final Property<String> wc = new Property<String>(PersonalInfo.class, "wc");

  public static final Property<String> headpho = new Property<String>(PersonalInfo.class, "headpho");

  public static final Property<String> midleheadpho = new Property<String>(PersonalInfo.class, "midleheadpho");

  public static final Property<String> smallheadpho = new Property<String>(PersonalInfo.class, "smallheadpho");

  public static final Property<String> videourl = new Property<String>(PersonalInfo.class, "videourl");

  public static final Property<String> verify = new Property<String>(PersonalInfo.class, "verify");

  public static final Property<String> checkHeadpho = new Property<String>(PersonalInfo.class, "checkHeadpho");

  public static final Property<String> checkvideourl = new Property<String>(PersonalInfo.class, "checkvideourl");

  /**
   * canvideo and canvoice have columns, but canxxoo and married, which PersonalInfo declares
   * between them and videoprice, do not.
   */
  public static final Property<String> canvideo = new Property<String>(PersonalInfo.class, "canvideo");

  public static final Property<String> canvoice = new Property<String>(PersonalInfo.class, "canvoice");

  public static final Property<String> videoprice = new Property<String>(PersonalInfo.class, "videoprice");

  public static final Property<String> soundprice = new Property<String>(PersonalInfo.class, "soundprice");

  public static final Property<String> assess = new Property<String>(PersonalInfo.class, "assess");

  public static final Property<String> plutevalue = new Property<String>(PersonalInfo.class, "plutevalue");

  public static final Property<String> star_level = new Property<String>(PersonalInfo.class, "star_level");

  public static final Property<String> charmvalue = new Property<String>(PersonalInfo.class, "charmvalue");

  public static final Property<String> minsoundprice = new Property<String>(PersonalInfo.class, "minsoundprice");

  public static final Property<String> maxsoundprice = new Property<String>(PersonalInfo.class, "maxsoundprice");

  public static final Property<String> minvideoprice = new Property<String>(PersonalInfo.class, "minvideoprice");

  public static final Property<String> maxvideoprice = new Property<String>(PersonalInfo.class, "maxvideoprice");

  public static final Property<String> pricedesc = new Property<String>(PersonalInfo.class, "pricedesc");

  public static final Property<String> memomemotime = new Property<String>(PersonalInfo.class, "memomemotime");

  public static final Property<String> rechargemoney = new Property<String>(PersonalInfo.class, "rechargemoney");

  public static final Property<String> rechargemoneydesc = new Property<String>(PersonalInfo.class, "rechargemoneydesc");

  public static final Property<String> earnedmoney = new Property<String>(PersonalInfo.class, "earnedmoney");

  public static final Property<String> earnedmoneydesc = new Property<String>(PersonalInfo.class, "earnedmoneydesc");

  public static final Property<String> bind_qq_nickname = new Property<String>(PersonalInfo.class, "bind_qq_nickname");

  public static final Property<String> bind_wx_nickname = new Property<String>(PersonalInfo.class, "bind_wx_nickname");

  public static final Property<String> label = new Property<String>(PersonalInfo.class, "label");

  public static final Property<String> likelabel = new Property<String>(PersonalInfo.class, "likelabel");

  /**
   * Builds a new array on each call, so a caller that changes the result does not affect later
   * calls. Columns are listed in the same order as the declarations above.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,userid,usersig,usernum,nickname,birthday,memoText,memoSound,age,edu,blood,income,house,area,interest,work,height,wc,headpho,midleheadpho,smallheadpho,videourl,verify,checkHeadpho,checkvideourl,canvideo,canvoice,videoprice,soundprice,assess,plutevalue,star_level,charmvalue,minsoundprice,maxsoundprice,minvideoprice,maxvideoprice,pricedesc,memomemotime,rechargemoney,rechargemoneydesc,earnedmoney,earnedmoneydesc,bind_qq_nickname,bind_wx_nickname,label,likelabel};
  }

  /**
   * Lets a BaseContentProvider resolve column names that arrive as plain strings. It adds no logic
   * of its own, so an unknown name raises the same exception that getProperty throws.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return PersonalInfo_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Wraps the name in backticks when it is not already quoted. For example, both "nickname" and
    // "`nickname`" become "`nickname`" and reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // A String switch compares exactly and is case-sensitive: "Nickname" becomes "`Nickname`",
    // matches no case and falls through to default.
    switch (columnName) {
      // Each case returns the shared static instance, so repeated lookups of one name yield the
      // same object that the column fields above hold.
      case "`id`":  {
        return id;
      }
      case "`userid`":  {
        return userid;
      }
      case "`usersig`":  {
        return usersig;
      }
      case "`usernum`":  {
        return usernum;
      }
      case "`nickname`":  {
        return nickname;
      }
      case "`birthday`":  {
        return birthday;
      }
      // The JSON key is "memotext", but the column is "memoText", so passing the JSON key here
      // ends in the default branch.
      case "`memoText`":  {
        return memoText;
      }
      case "`memoSound`":  {
        return memoSound;
      }
      case "`age`":  {
        return age;
      }
      case "`edu`":  {
        return edu;
      }
      case "`blood`":  {
        return blood;
      }
      case "`income`":  {
        return income;
      }
      case "`house`":  {
        return house;
      }
      case "`area`":  {
        return area;
      }
      case "`interest`":  {
        return interest;
      }
      case "`work`":  {
        return work;
      }
      case "`height`":  {
        return height;
      }
      case "`wc`":  {
        return wc;
      }
      case "`headpho`":  {
        return headpho;
      }
      case "`midleheadpho`":  {
        return midleheadpho;
      }
      case "`smallheadpho`":  {
        return smallheadpho;
      }
      case "`videourl`":  {
        return videourl;
      }
      case "`verify`":  {
        return verify;
      }
      // The column name keeps the capital H of the field, so the JSON key "checkheadpho" does not
      // match here.
      case "`checkHeadpho`":  {
        return checkHeadpho;
      }
      case "`checkvideourl`":  {
        return checkvideourl;
      }
      case "`canvideo`":  {
        return canvideo;
      }
      case "`canvoice`":  {
        return canvoice;
      }
      case "`videoprice`":  {
        return videoprice;
      }
      case "`soundprice`":  {
        return soundprice;
      }
      case "`assess`":  {
        return assess;
      }
      case "`plutevalue`":  {
        return plutevalue;
      }
      case "`star_level`":  {
        return star_level;
      }
      case "`charmvalue`":  {
        return charmvalue;
      }
      case "`minsoundprice`":  {
        return minsoundprice;
      }
      case "`maxsoundprice`":  {
        return maxsoundprice;
      }
      case "`minvideoprice`":  {
        return minvideoprice;
      }
      case "`maxvideoprice`":  {
        return maxvideoprice;
      }
      case "`pricedesc`":  {
        return pricedesc;
      }
      case "`memomemotime`":  {
        return memomemotime;
      }
      case "`rechargemoney`":  {
        return rechargemoney;
      }
      case "`rechargemoneydesc`":  {
        return rechargemoneydesc;
      }
      case "`earnedmoney`":  {
        return earnedmoney;
      }
      case "`earnedmoneydesc`":  {
        return earnedmoneydesc;
      }
      case "`bind_qq_nickname`":  {
        return bind_qq_nickname;
      }
      case "`bind_wx_nickname`":  {
        return bind_wx_nickname;
      }
      case "`label`":  {
        return label;
      }
      // This is the last column. Names after it in PersonalInfo, such as udid, sex or condition,
      // are not columns and throw below.
      case "`likelabel`":  {
        return likelabel;
      }
      default:  {
        // Any name not listed above ends here, including fields of PersonalInfo that have no
        // column. The exception is thrown rather than a null returned, so callers such as
        // PROPERTY_CONVERTER see the failure at once.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
