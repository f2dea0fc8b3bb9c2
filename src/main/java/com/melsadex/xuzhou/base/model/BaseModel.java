/*
 * Empty base class for model types, with no fields or methods.
 */
package com.melsadex.xuzhou.base.model;

public class BaseModel {
}
