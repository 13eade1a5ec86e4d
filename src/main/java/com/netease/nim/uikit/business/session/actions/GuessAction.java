package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.Random;

/**
 * Rock-paper-scissors: sends a random one of the three as a text.
 */
public class GuessAction extends BaseAction {

    private static final String[] CHOICES = {"石头", "剪刀", "布"};

    public GuessAction() {
        super(R.drawable.nim_message_plus_guess_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {
        String choice = CHOICES[new Random().nextInt(CHOICES.length)];
        sendMessage(MessageBuilder.createTextMessage(getAccount(), getSessionType(), choice));
    }
}
