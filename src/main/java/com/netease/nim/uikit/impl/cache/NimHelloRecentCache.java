package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations that hold only an unanswered greeting: the contact's last message is a
 * "say_hello" text from the contact. The conversation list keeps them here instead of in its
 * rows and tells the listener when they change.
 */
public class NimHelloRecentCache {

    public interface HelloContactsListener {
        void notifyChange();
    }

    public static final List<RecentContact> helloContacts = new ArrayList<>();

    /**
     * The one screen showing the greetings, told of changes.
     */
    public static HelloContactsListener helloContactsListener;

    /**
     * Set when the cache was cleared; the conversation list then loads again.
     */
    public static boolean isClean;

    public static boolean isHelloContact(RecentContact contact) {
        if (!(contact.getAttachment() instanceof CommonTextMsg)) {
            return false;
        }
        CommonTextMsg msg = (CommonTextMsg) contact.getAttachment();
        return "say_hello".equals(msg.text_ext) && contact.getContactId().equals(contact.getFromAccount());
    }

    /**
     * Puts the contact into the cache (replacing its older entry) or takes it out, whichever its
     * last message says; true when the cache changed.
     */
    public static boolean update(RecentContact contact) {
        boolean removed = remove(contact.getContactId());
        if (isHelloContact(contact)) {
            helloContacts.add(0, contact);
            notifyChange();
            return true;
        }
        return removed;
    }

    public static boolean remove(String contactId) {
        for (int i = 0; i < helloContacts.size(); i++) {
            if (helloContacts.get(i).getContactId().equals(contactId)) {
                helloContacts.remove(i);
                notifyChange();
                return true;
            }
        }
        return false;
    }

    public static void clearContracts() {
        helloContacts.clear();
        isClean = true;
        notifyChange();
    }

    private static void notifyChange() {
        if (helloContactsListener != null) {
            helloContactsListener.notifyChange();
        }
    }
}
