/*
 * A serializable set of string fields: a type, an amount, and a savings-deposit card id and a
 * credit card id.
 */
package com.belmenix.silvergarden.mine.quick_collection.entity;

import java.io.Serializable;

public class QuickBankBean implements Serializable {
    public String type;
    public String SavingsDepositCardId;
    public String money;
    public String CreditCardId;
}
