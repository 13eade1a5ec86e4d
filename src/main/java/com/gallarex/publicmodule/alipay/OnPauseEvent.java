/*
 * An empty type with no fields or methods, so only its type carries meaning.
 */
package com.gallarex.publicmodule.alipay;

public class OnPauseEvent {

}
