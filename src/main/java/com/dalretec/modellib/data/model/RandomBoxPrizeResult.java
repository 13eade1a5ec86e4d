package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The prize of an opened random box, handed to the prize screen.
 */
public class RandomBoxPrizeResult implements Serializable {
}
