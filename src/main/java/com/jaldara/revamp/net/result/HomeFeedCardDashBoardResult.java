/*
 * Carries the home dashboard response as one HomeFeedCard, which bundles a message, an unread
 * count, reward point totals, the user's rewards and two lists of feed cards. The object streams
 * to and from JSON. It reuses HomeFeedCardResult.FeedCard for both card lists and
 * MyRewardsResult.MyRewardsObject for the rewards, so changes to those types change what this
 * response holds. fromJson fills the single result object from one field index and routes every
 * other index to readBaseField.
 */
package com.jaldara.revamp.net.result;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import o.AdapterResolver;
import o.FieldReader;
import o.FieldWriter;

public class HomeFeedCardDashBoardResult extends BaseResult {
    /**
     * Private with only a getter: fromJson sets it and a JSON null resets it, so getData can
     * return null and callers must check for it.
     */
    private HomeFeedCard result;

    public HomeFeedCard getData() {
        return result;
    }

    public final void toJson(Gson gson, JsonWriter writer, FieldWriter fieldWriter) throws IOException {
        writer.beginObject();
        // always true, so the field is written even when it is null
        if ((Object) this != result) {
            fieldWriter.writeName(writer, 342);
            AdapterResolver.resolve(gson, HomeFeedCard.class, result).write(writer, result);
        }
        writeBaseFields(writer, fieldWriter);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, FieldReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int field = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (field != 18) {
                readBaseField(reader, field);
            } else if (notNull) {
                // The whole nested object, including its lists and RewardInfo, is read by the
                // adapter Gson returns for HomeFeedCard.
                result = gson.getAdapter(HomeFeedCard.class).read(reader);
            } else {
                // Without nextNull the null token would stay unread, and the next nextFieldIndex
                // call would fail on it.
                result = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }

    public class HomeFeedCard {

        public int getMessageType() {
            return messageType;
        }

        public String getMessage() {
            return message;
        }

        public int getUnreadMsgCount() {
            return unreadMsgCount;
        }

        public RewardInfo getRewardInfo() {
            return rewardInfo;
        }

        public ArrayList<MyRewardsResult.MyRewardsObject> getMyReward() {
            return myReward;
        }

        public ArrayList<HomeFeedCardResult.FeedCard> getFeedCardsLayout1() {
            return feedCardsLayout1;
        }

        public ArrayList<HomeFeedCardResult.FeedCard> getFeedCardsLayout2() {
            return feedCardsLayout2;
        }

        public int messageType;
        public String message;
        public int unreadMsgCount;
        public RewardInfo rewardInfo;
        /**
         * Uses MyRewardsResult.MyRewardsObject, as HistoryRewardsResult does.
         */
        public ArrayList<MyRewardsResult.MyRewardsObject> myReward;
        public ArrayList<HomeFeedCardResult.FeedCard> feedCardsLayout1;
        public ArrayList<HomeFeedCardResult.FeedCard> feedCardsLayout2;

    }

    /**
     * Keeps every point value as a double, unlike FeedCard in HomeFeedCardResult, where
     * loyaltyPointsForNextReward is an int and the remaining points are a float.
     */
    public class RewardInfo {

        public double getLoyaltyPoints() {
            return loyaltyPoints;
        }

        public double getLoyaltyPointsForNextReward() {
            return loyaltyPointsForNextReward;
        }

        public double getRemainLoyaltyPointsForNextReward() {
            return remainLoyaltyPointsForNextReward;
        }

        public double getRewardEarned() {
            return rewardEarned;
        }

        public double loyaltyPoints;
        public double loyaltyPointsForNextReward;
        public double remainLoyaltyPointsForNextReward;
        public double rewardEarned;
    }

}
