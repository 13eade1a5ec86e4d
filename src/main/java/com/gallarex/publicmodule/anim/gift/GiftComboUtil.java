/*
 * A process-wide singleton shared by the gift combo views. It broadcasts combo ends to registered
 * ComboCallbacks and builds the string keys that decide whether two GiftModels are the same combo.
 * It also maps an amount to tiered drawables and effect file names, and keeps prize messages and
 * shell info for later lookup. Unregistering any callback also clears the prize list and shell
 * map. Apart from getInstance, no method synchronizes.
 */
package com.gallarex.publicmodule.anim.gift;

import android.text.TextUtils;

import com.gallarex.publicmodule.R;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.data.model.gift.GiftPrizeModel;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GiftComboUtil {

    /**
     * Callbacks in registration order; register does not check for duplicates.
     */
    private List<ComboCallback> comboCallbackList = new ArrayList<>();

    /**
     * Removing a callback clears the shared prize list and shell map for every user, not just for
     * this callback.
     */
    public void register(ComboCallback callback, boolean isAdd) {
        if(callback == null) return;

        if(isAdd) {
            comboCallbackList.add(callback);
        }else{
            clearReward();
            comboCallbackList.remove(callback);
            if(shellMap != null)
                shellMap.clear();
        }
    }

    public void comboEnd(GiftModel comboEnd) {
        if(comboEnd == null) return;

        // Callbacks must not register or unregister from inside onComboEnd, since the for-each
        // would then throw ConcurrentModificationException.
        for (ComboCallback callback : comboCallbackList) {
            callback.onComboEnd(comboEnd);
        }
    }

    /**
     * Values are joined with no separator. Gifts with giftCount above 1 add giftCount and
     * receiveTime, so needMulti has no effect on them; single gifts add multi_amount only when
     * needMulti is set. For id 7, sendUserId 42 and forward F, amounts 3 and 5 both give "742F"
     * without it, and "742F3" and "742F5" with it.
     */
    private static String getUuid(GiftModel model, boolean needMulti) {
        if(model == null) return "";

        if (model.giftCount > 1) {
            return ("" + model.id) + model.sendUserId + model.forward + model.giftCount + model.receiveTime;
        }
        return ("" + model.id) + model.sendUserId + model.forward + (needMulti ? model.multi_amount : "");
    }

    public static String getUuid(GiftModel model) {
        return getUuid(model, false);
    }

    public static boolean compare(GiftModel updateComboModel, GiftModel exist) {
        return updateComboModel != null && exist != null && getUuid(updateComboModel).equals(getUuid(exist));
    }

    public static boolean compareMulti(GiftModel updateComboModel, GiftModel exist) {
        return updateComboModel != null && exist != null && getUuid(updateComboModel, true).equals(getUuid(exist, true));
    }

    /**
     * The EFFECT constants are the lower bounds of the amount tiers used by the getters below,
     * which check them from highest down.
     */
    public interface ComboCallback {
        int EFFECT_1 = 30;
        int EFFECT_2 = 520;
        int EFFECT_3 = 1314;
        int EFFECT_4 = 3344;
        int EFFECT_5 = 9999;

        void onComboEnd(GiftModel comboEnd);
    }

    /**
     * For example, 600 is at least 520 but below 1314, giving ic_effect_2; anything below 30 gives
     * ic_effect_n.
     */
    public static int getComboEffectLevel(int currentAmount) {
        if(currentAmount >= ComboCallback.EFFECT_5) {
            return R.drawable.ic_effect_5;
        }else if(currentAmount >= ComboCallback.EFFECT_4){
            return R.drawable.ic_effect_4;
        }else if(currentAmount >= ComboCallback.EFFECT_3){
            return R.drawable.ic_effect_3;
        } else if (currentAmount >= ComboCallback.EFFECT_2){
            return R.drawable.ic_effect_2;
        } else if(currentAmount >= ComboCallback.EFFECT_1){
            return R.drawable.ic_effect_1;
        }else{
            return R.drawable.ic_effect_n;
        }
    }

    /**
     * Below 520 this returns 0, the value Android uses for no resource.
     */
    public static int getComboShadowEffect(int currentAmount) {
        if(currentAmount >= ComboCallback.EFFECT_5) {
            return R.drawable.bg_combo_gift_effect_5;
        }else if(currentAmount >= ComboCallback.EFFECT_4){
            return R.drawable.bg_combo_gift_effect_4;
        }else if(currentAmount >= ComboCallback.EFFECT_3){
            return R.drawable.bg_combo_gift_effect_3;
        } else if (currentAmount >= ComboCallback.EFFECT_2){
            return R.drawable.bg_combo_gift_effect_2;
        }
        return 0;
    }

    public static int getComboEffectBg(int currentAmount) {
        if(currentAmount >= ComboCallback.EFFECT_5) {
            return R.drawable.bg_combo_gift_5;
        }else if(currentAmount >= ComboCallback.EFFECT_4){
            return R.drawable.bg_combo_gift_4;
        }else if(currentAmount >= ComboCallback.EFFECT_3){
            return R.drawable.bg_combo_gift_3;
        } else if (currentAmount >= ComboCallback.EFFECT_2){
            return R.drawable.bg_combo_gift_2;
        }else{
            return R.drawable.bg_combo_gift_1;
        }
    }

    /**
     * Below 520 it falls back to the same drawable as getComboEffectBg.
     */
    public static int getComboShellBg(int currentAmount) {
        if(currentAmount >= ComboCallback.EFFECT_5) {
            return R.drawable.bg_gift_shell_5;
        }else if(currentAmount >= ComboCallback.EFFECT_4){
            return R.drawable.bg_gift_shell_4;
        }else if(currentAmount >= ComboCallback.EFFECT_3){
            return R.drawable.bg_gift_shell_3;
        } else if (currentAmount >= ComboCallback.EFFECT_2){
            return R.drawable.bg_gift_shell_2;
        }else{
            return R.drawable.bg_combo_gift_1;
        }
    }

    /**
     * Below 520 there is no effect and the empty string is returned.
     */
    public static String getComboEffect(int currentAmount) {
        if(currentAmount >= ComboCallback.EFFECT_5) {
            return "effect_max_3.svga";
        }else if(currentAmount >= ComboCallback.EFFECT_4){
            return "effect_4.svga";
        }else if(currentAmount >= ComboCallback.EFFECT_3){
            return "effect_3.svga";
        } else if (currentAmount >= ComboCallback.EFFECT_2){
            return "effect_2.svga";
        }
        return "";
    }

    private static GiftComboUtil instance;
    /**
     * Created on the first call and reused after that.
     */
    public static GiftComboUtil getInstance() {
        if(instance == null) {
            synchronized (GiftComboUtil.class) {
                if(instance == null)
                    instance = new GiftComboUtil();
            }
        }
        return instance;
    }

    /**
     * Prize entries in arrival order. Null data is never added, so only an entry's reward can be
     * null.
     */
    private List<GiftPrizeModel> prizeMsgList = new ArrayList<>();
    public void addPrizeData(GiftPrizeModel data) {
        if(prizeMsgList != null && data != null) {
            prizeMsgList.add(data);
        }
    }

    /**
     * Returns the last matching entry in list order. Null entries and entries without a reward
     * are skipped.
     */
    public GiftReward getReward(String forward, String giftId) {
        // Matching calls equals on the entry's forward and reward.giftid, so those must be
        // non-null. A found entry stays in the list until removeReward drops it.
        if (prizeMsgList == null || prizeMsgList.size() == 0) {
            return null;
        }
        GiftReward giftReward = null;
        for (int i = 0; i < prizeMsgList.size(); i++) {
            if (prizeMsgList.get(i) == null || prizeMsgList.get(i).reward == null) {
                continue;
            } else if (prizeMsgList.get(i).forward.equals(forward) && prizeMsgList.get(i).reward.giftid.equals(giftId)) {
                giftReward = prizeMsgList.get(i).reward;
            }
        }
        return giftReward;
    }

    // removes every prize entry whose reward matches the given one
    public void removeReward(GiftReward reward) {
        if (prizeMsgList != null && !prizeMsgList.isEmpty() && reward != null) {
            Iterator<GiftPrizeModel> iterator = prizeMsgList.iterator();
            while (iterator.hasNext()) {
                GiftPrizeModel next = iterator.next();
                GiftReward giftReward = next.reward;
                // Entries match on equal sign and winning, so stored rewards need non-null sign
                // and winning. Entries without a reward are kept.
                if (giftReward != null && giftReward.sign.equals(reward.sign) && giftReward.winning.equals(reward.winning)) {
                    iterator.remove();
                }
            }
        }
    }

    // key for a gift's shell tip
    public static String getShellKey(GiftModel model){
        // Unlike getUuid, this always includes both multi_amount and receiveTime, so a new amount
        // gives a new key. The model must be non-null.
        StringBuilder builder = new StringBuilder();
        builder.append(model.id);
        builder.append(model.sendUserId);
        builder.append(model.forward);
        builder.append(model.multi_amount);
        builder.append(model.receiveTime);

        return builder.toString();
    }

    /**
     * Shell info keyed by getShellKey; it is cleared whenever a callback is unregistered.
     */
    private Map<String, ChatShellInfo> shellMap = new HashMap<>();

    public void addShell(String key, ChatShellInfo data){
        // Empty or null keys are ignored, and an existing key is overwritten.
        if(!TextUtils.isEmpty(key) && data != null && shellMap != null){
            shellMap.put(key,data);
        }
    }

    public ChatShellInfo getShell(String key){
        if(!TextUtils.isEmpty(key) && shellMap != null){
            return shellMap.get(key);
        }

        return null;
    }

    public void removeShell(String key){
        if(!TextUtils.isEmpty(key) && shellMap != null){
            shellMap.remove(key);
        }
    }

    public void clearReward(){
        if(prizeMsgList != null)
            prizeMsgList.clear();
    }
}
