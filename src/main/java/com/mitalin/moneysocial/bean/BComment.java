/*
 * Comment response typed as BBase over plain BBaseInfo, adding no fields.
 */
package com.mitalin.moneysocial.bean;

public class BComment extends BBase<BBaseInfo>{
}
