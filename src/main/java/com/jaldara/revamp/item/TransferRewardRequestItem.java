/*
 * Mutable holder naming one reward by its benefit, campaign and customer-benefit ids, plus the
 * recipient's e-mail. Setters store values unchecked.
 */
package com.jaldara.revamp.item;

/**
 * Shares one reward with another member by e-mail.
 */
public class TransferRewardRequestItem {
    private String benefitId;
    private String campaignId;
    /**
     * The three ids are set independently, and nothing here checks that they refer to the same
     * reward.
     */
    private String customerBenefitID;
    private String recipientEmail;

    public String getBenefitId() {
        return benefitId;
    }

    public void setBenefitId(String benefitId) {
        this.benefitId = benefitId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCustomerBenefitID() {
        return customerBenefitID;
    }

    public void setCustomerBenefitID(String customerBenefitID) {
        this.customerBenefitID = customerBenefitID;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }
}
