package com.zenrilin.baselibs.web;

import java.io.Serializable;

/**
 * A custom action for the back key of the in-app browser, handed along when the browser is
 * opened (it may travel in the Intent, hence Serializable). No caller defines one yet: every
 * caller passes null, and the browser then goes back as usual.
 */
public interface GoBackCustomAction extends Serializable {
}
