package com.dalretec.modellib.data.model;

/**
 * Answer of the domain switch request. No caller reads it: the domain itself arrives by
 * DomainSocketUtil as a UrlResult.
 */
public class DomainInfo {
}
