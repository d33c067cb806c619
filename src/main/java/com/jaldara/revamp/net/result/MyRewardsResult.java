/*
 * The member's rewards, read from the "result" object of the rewards reply. Each MyRewardsObject
 * is one reward with its texts, image, dates, status and the ids a transfer request sends back.
 * statusKey is the machine value ("Active" for a usable reward) and status the text shown in the
 * history; showReminder asks the rewards page to flag the reward as about to expire.
 */
package com.jaldara.revamp.net.result;

import java.util.ArrayList;

public class MyRewardsResult {
    public ArrayList<MyRewardsObject> rewards;

    public ArrayList<MyRewardsObject> getRewards() {
        return rewards;
    }

    public static class MyRewardsObject {
        public String benefitId;
        public String campaignId;
        public String customerBenefitId;
        public String name;
        public String title;
        public String description;
        public String thumbnail;
        public String expiryDate;
        public String referenceDate;
        public String status;
        public String statusKey;
        public boolean showReminder;

        public String getBenefitId() {
            return benefitId;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public String getCustomerBenefitId() {
            return customerBenefitId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getReferenceDate() {
            return referenceDate;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusKey() {
            return statusKey;
        }

        public boolean isShowReminder() {
            return showReminder;
        }
    }
}
