/*
 * Carries the home feed response: a list of feed cards plus a message type and an unread message
 * count, streamed by hand in both directions. toJson writes the card list, then both counts, then
 * the shared base fields. fromJson switches on the field index from fieldReader and routes unknown
 * indexes to readBaseField. Each FeedCard mixes promotion content (title, image, redirect and
 * button values, an optional FeedCardDetailItem) with loyalty progress values and a list of
 * EarnStar entries, and the dashboard response reuses these types. The nested classes also have
 * setters, so cards can be adjusted after parsing.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.FeedCardListToken;
import o.FieldReader;
import o.FieldWriter;
import o.AdapterResolver;

public class HomeFeedCardResult extends BaseResult {

    /**
     * Set only by fromJson; it stays null when the response has no card list or sends JSON null.
     */
    private ArrayList<FeedCard> feedCards;
    /**
     * Primitive counts start at 0 and keep their last value when the response sends null, because
     * fromJson then only skips the token.
     */
    private int messageType;
    private int unreadMsgCount;

    public int getMessageType() {
        return messageType;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public ArrayList<FeedCard> getFeedCards() {

        return feedCards;
    }

    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // always true, so the field is written even when it is null
        if ((Object) this != feedCards) {
            fieldWriter.writeName(writer, 136);
            AdapterResolver.resolve(gson, new FeedCardListToken(), feedCards).write(writer, feedCards);
        }
        // The counts are written unconditionally, so a result that was never read still emits 0
        // for both.
        fieldWriter.writeName(writer, 144);
        writer.value(Integer.valueOf(messageType));
        fieldWriter.writeName(writer, 157);
        writer.value(Integer.valueOf(unreadMsgCount));
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int field = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Each case consumes exactly one value, through the adapter, nextInt or nextNull, so
            // the reader sits on the next name when the loop repeats.
            switch (field) {
                case 75:
                    if (notNull) {
                        try {
                            // nextInt also accepts a quoted number such as "3", but 2.5 or "abc"
                            // throws NumberFormatException, which is rethrown as
                            // JsonSyntaxException so callers see a single parse failure type.
                            messageType = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        // A null count is skipped without touching messageType, so a result read
                        // twice keeps, for example, 2 from the first read.
                        reader.nextNull();
                    }
                    break;
                case 140:
                    if (notNull) {
                        feedCards = gson.getAdapter(new FeedCardListToken()).read(reader);
                    } else {
                        feedCards = null;
                        reader.nextNull();
                    }
                    break;
                case 158:
                    if (notNull) {
                        try {
                            unreadMsgCount = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        reader.nextNull();
                    }
                    break;
                default:
                    // Any other index, including ones this class does not know, is left to the
                    // shared base reader.
                    readBaseField(reader, field);
                    break;
            }
        }
        reader.endObject();
    }

    /**
     * Plain data holder filled through the list adapter; its fields are public and also have
     * getters, so both ways of access read the same values.
     */
    public class FeedCard {
        public ArrayList<EarnStar> getEarnStarList() {
            return earnStarList;
        }

        public String getGoodUntilDate() {
            return goodUntilDate;
        }

        public String getPromotionID() {
            return promotionID;
        }

        public String getLoyaltyLevel() {
            return loyaltyLevel;
        }

        public String getNextLoyaltyLevel() {
            return nextLoyaltyLevel;
        }

        public double getLoyaltyPoints() {
            return loyaltyPoints;
        }

        public int getLoyaltyPointsForNextReward() {
            return loyaltyPointsForNextReward;
        }

        public int getPurchasesNeeded() {
            return purchasesNeeded;
        }

        public int getCurrentPurchases() {
            return currentPurchases;
        }

        public int getPurchasesPerFreeDrink() {
            return purchasesPerFreeDrink;
        }

        public int getRewardEarned() {
            return rewardEarned;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getPromotionDate() {
            return promotionDate;
        }

        public String getImage() {
            return image;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public String getReference() {
            return reference;
        }

        public int getFeedCardType() {
            return feedCardType;
        }

        public int getOrder() {
            return order;
        }

        /**
         * The setters for feedCardType, buttonStyle, buttonName, reference and detail let a card
         * be changed after parsing; nothing here checks the values.
         */
        public void setFeedCardType(int feedCardType) {
            this.feedCardType = feedCardType;
        }

        public int getButtonStyle() {
            return buttonStyle;
        }

        public void setButtonStyle(int buttonStyle) {
            this.buttonStyle = buttonStyle;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public FeedCardDetailItem getDetail() {
            return detail;
        }

        public void setDetail(FeedCardDetailItem detail) {
            this.detail = detail;
        }

        public ArrayList<EarnStar> earnStarList;
        public String goodUntilDate;

        public String promotionID;
        public String loyaltyLevel;

        public String nextLoyaltyLevel;

        //decimal points
        public double loyaltyPoints;

        /**
         * The next-reward target is an int while the remainder is a float, so a remainder such as
         * 12.5 can be stored but the target cannot hold a fraction.
         */
        public int loyaltyPointsForNextReward;

        public float getRemainLoyaltyPointsForNextReward() {
            return remainLoyaltyPointsForNextReward;
        }

        /**
         * Takes an int and widens it to float, so a value set here never has a fractional part,
         * while one read from JSON can.
         */
        public void setRemainLoyaltyPointsForNextReward(int remainLoyaltyPointsForNextReward) {
            this.remainLoyaltyPointsForNextReward = remainLoyaltyPointsForNextReward;
        }

        public float remainLoyaltyPointsForNextReward;

        public int purchasesNeeded;

        public int currentPurchases;

        public int purchasesPerFreeDrink;

        public int rewardEarned;
        public String title;

        public String subtitle;

        public String promotionDate;

        public String image;

        public int redirectType;

        public String reference;

        public int feedCardType;

        public int order;

        public int buttonStyle;

        public String buttonName;

        /**
         * Null when the card carries no detail object.
         */
        public FeedCardDetailItem detail;
    }

    /**
     * Extra content for a card: text, image, a display style, a date range and its own redirect
     * and button values, all changeable through setters.
     */
    public class FeedCardDetailItem {
        public String getPromotionID() {
            return promotionID;
        }

        public void setPromotionID(String promotionID) {
            this.promotionID = promotionID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getDisplayStyle() {
            return displayStyle;
        }

        public void setDisplayStyle(int displayStyle) {
            this.displayStyle = displayStyle;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public String getReference() {
            return reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public String promotionID;

        public String title;

        public String summary;

        public String details;

        public String image;

        public int displayStyle;

        /**
         * Start and end dates stay raw strings; nothing here parses or compares them.
         */
        public String startDate;

        public String endDate;

        public int redirectType;

        public String reference;

        public String buttonName;
    }

    /**
     * One entry of a card's earnStarList, with the same split of number types as FeedCard: double
     * points, an int target and a float remainder.
     */
    public class EarnStar {
        public String getTitle() {
            return title;
        }

        public double getLoyaltyPoints() {
            return loyaltyPoints;
        }

        public int getLoyaltyPointsForNextReward() {
            return loyaltyPointsForNextReward;
        }

        public float getRemainLoyaltyPointsForNextReward() {
            return remainLoyaltyPointsForNextReward;
        }

        public float remainLoyaltyPointsForNextReward;
        public String title;
        public double loyaltyPoints;
        public int loyaltyPointsForNextReward;
    }
}
