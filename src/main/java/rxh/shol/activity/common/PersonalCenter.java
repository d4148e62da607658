package rxh.shol.activity.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

import rxh.shol.activity.mall.bean.BeanPersonInformation;
import rxh.shol.activity.mall.bean.BeanPersonalBase;
import rxh.shol.activity.mall.bean.BeanSiteList;

/**
 * 个人中心: the session of the app (login result, profile, temporary user, push client id, sites,
 * cached home data). Every value is kept in SharedPreferences, beans as fastjson text, and also in
 * memory, so a bean changed in place by a caller is seen by the next caller.
 */
public class PersonalCenter {
    private static final String PREFS_NAME = "PersonalCenter";
    private static final String KEY_BASE = "personalBase";
    private static final String KEY_INFO = "personalInfo";
    private static final String KEY_SITES = "siteList";
    private static final String KEY_PUSH = "pushClientID";
    private static final String KEY_TEMP = "tempUserId";
    private static final String KEY_THIRD = "isThird";
    private static final String KEY_HOME = "homeDatastr";

    private static PersonalCenter instance;

    private Context context;
    private SharedPreferences prefs;
    private BeanPersonalBase personalBase;
    private BeanPersonInformation personalInfo;
    private List<BeanSiteList> siteList;

    private PersonalCenter(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String base = prefs.getString(KEY_BASE, null);
        if (!TextUtils.isEmpty(base)) {
            personalBase = JSON.parseObject(base, BeanPersonalBase.class);
        }
        String info = prefs.getString(KEY_INFO, null);
        if (!TextUtils.isEmpty(info)) {
            personalInfo = JSON.parseObject(info, BeanPersonInformation.class);
        }
        String sites = prefs.getString(KEY_SITES, null);
        if (!TextUtils.isEmpty(sites)) {
            siteList = JSON.parseArray(sites, BeanSiteList.class);
        }
    }

    /**
     * One store per application: a new application (a new process or test) reads its own
     * preferences again.
     */
    public static synchronized PersonalCenter getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new PersonalCenter(app);
        }
        return instance;
    }

    private void putString(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * The logged-in user id, or the temporary user id when nobody is logged in ("" if none).
     */
    public String getUserId() {
        if (isLogin()) {
            return personalBase.getUserID();
        }
        return getTempUserId();
    }

    public boolean isLogin() {
        return personalBase != null && !TextUtils.isEmpty(personalBase.getUserID());
    }

    /**
     * 1 when the logged-in user is bound to a shop, else 0.
     */
    public int isBind() {
        return personalBase != null ? personalBase.getIsBind() : 0;
    }

    public BeanPersonalBase getPersonalBase() {
        return personalBase;
    }

    public void setPersonalBase(BeanPersonalBase personalBase) {
        this.personalBase = personalBase;
        putString(KEY_BASE, personalBase != null ? JSON.toJSONString(personalBase) : null);
    }

    public BeanPersonInformation getPersonalInfo() {
        return personalInfo;
    }

    public void setPersonalInfo(BeanPersonInformation personalInfo) {
        this.personalInfo = personalInfo;
        putString(KEY_INFO, personalInfo != null ? JSON.toJSONString(personalInfo) : null);
    }

    /**
     * The first site of the list, or null before any list is known.
     */
    public BeanSiteList getCurSite() {
        if (siteList != null && siteList.size() > 0) {
            return siteList.get(0);
        }
        return null;
    }

    /**
     * A null or empty list (a failed request) keeps the sites already known.
     */
    public void setSiteList(List<BeanSiteList> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        siteList = list;
        putString(KEY_SITES, JSON.toJSONString(list));
    }

    public String getPushClientID() {
        return prefs.getString(KEY_PUSH, "");
    }

    public void setPushClientID(String pushClientID) {
        putString(KEY_PUSH, pushClientID);
    }

    public String getTempUserId() {
        return prefs.getString(KEY_TEMP, "");
    }

    public void setTempUserId(String tempUserId) {
        putString(KEY_TEMP, tempUserId);
    }

    /**
     * How the user logged in: 1 by QQ or WeChat, 2 by account and password.
     */
    public void setIsThird(int isThird) {
        prefs.edit().putInt(KEY_THIRD, isThird).apply();
    }

    public String getHomeDatastr() {
        return prefs.getString(KEY_HOME, "");
    }

    public void setHomeDatastr(String homeDatastr) {
        putString(KEY_HOME, homeDatastr);
    }
}
