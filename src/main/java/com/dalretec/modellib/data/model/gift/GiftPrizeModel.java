package com.dalretec.modellib.data.model.gift;

import java.io.Serializable;

/**
 * A prize waiting for the combo of the gift that won it.
 */
public class GiftPrizeModel implements Serializable {
    /**
     * Receiver the prized gift went to.
     */
    public String forward;
    public GiftReward reward;
}
