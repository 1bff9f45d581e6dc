package com.zenvobex.mobile.bean;

import java.io.Serializable;

/**
 * Base of the data models.
 */
public class ModelBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
