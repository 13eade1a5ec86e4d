package com.dalretec.modellib.util;

import android.text.TextUtils;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig_Icon;

import java.util.List;

/**
 * The named icons of the init config (levels, VIP, wealth and charm badges, tags). GlobalBiz
 * hands them over each time an init config arrives; until then getIcons() is null and every
 * lookup finds nothing.
 */
public class IconsUtil {
    private static final IconsUtil INSTANCE = new IconsUtil();

    private volatile List<InitConfig_Icon> icons;

    private IconsUtil() {
    }

    public static IconsUtil getInstance() {
        return INSTANCE;
    }

    public List<InitConfig_Icon> getIcons() {
        return icons;
    }

    public void setIcons(List<InitConfig_Icon> icons) {
        this.icons = icons;
    }

    /**
     * The icon stored under key, or null when the key is empty or unknown. The first match wins.
     */
    public IconInfo getIcon(String key) {
        List<InitConfig_Icon> list = icons;
        if (TextUtils.isEmpty(key) || list == null) {
            return null;
        }
        for (InitConfig_Icon icon : list) {
            if (icon != null && key.equals(icon.realmGet$key())) {
                return icon.realmGet$icon();
            }
        }
        return null;
    }

    /**
     * The image address of the icon under key, or null when there is none.
     */
    public String getIconUrl(String key) {
        IconInfo icon = getIcon(key);
        return icon == null ? null : icon.realmGet$url();
    }
}
