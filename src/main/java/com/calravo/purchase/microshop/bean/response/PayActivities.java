/*
 * Declares an empty serializable type that has no fields or methods.
 */
package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;

public class PayActivities implements Serializable {

}
