/*
 * Writes the JSON property name for a write id, the number the result classes pass before each
 * value (status is 238, data 105, and so on). Write ids are numbered apart from the read ids in
 * FieldIdReader, but both tables cover the same names, so what is written reads back.
 */
package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FieldNameWriter {
    /**
     * Indexed by write id; ids no result uses stay null.
     */
    private static final String[] NAMES = new String[368];

    static {
        Object[] table = {
            0, "resetPasswordURLEN", 4, "pushTokenExpired", 10, "lastName",
            23, "molVerificationKey", 25, "months", 26, "optOut", 28, "resetPasswordCountDown",
            31, "invalidMailAddress", 40, "messages", 43, "earnStarList", 63, "address4", 67, "id",
            75, "city", 77, "compulsoryForceUpdateAndroid", 79, "mopUserName",
            80, "favoriteBeverage", 86, "firstName", 89, "transactionDate", 94, "serverTime",
            100, "message", 101, "displayPopup", 103, "SUPER_TAG", 105, "data", 106, "rewards",
            109, "errorCode", 110, "knowMSR", 111, "phone", 113, "startId",
            120, "paymentMethodEarns", 121, "loyaltyLevel", 131, "dobYear", 135, "anniversaryDate",
            136, "feedCards", 139, "address", 144, "messageType", 146, "address3",
            152, "favourites", 155, "mobileApplicationVersion", 157, "unreadMsgCount",
            159, "sources", 161, "TAG", 166, "state", 167, "goodUntilDate",
            169, "resetPasswordStatus", 171, "mobileApplicationVersionAndroid",
            174, "hasForeignCreditCard", 182, "returnCode", 185, "email", 187, "transactions",
            193, "loyaltyPointsForNextLevel", 195, "hasFeaturedPromotion", 196, "dobMonth",
            203, "molPassword", 215, "states", 221, "eReceipt", 222, "firstNameAlternate",
            224, "area_codes", 229, "joinDate", 238, "status", 240, "loyaltyPointsForNextReward",
            247, "nextLoyaltyLevel", 250, "resetPasswordMsgEN", 254, "paymentMethodCount",
            258, "resetPasswordMsgCN", 263, "phonePrefix", 266, "compulsoryForceUpdate",
            271, "gender", 274, "address2", 290, "errorMessage", 296, "lastNameAlternate",
            299, "ageRange", 303, "remainLoyaltyPointsForNextReward",
            306, "loyaltyPointsForCurrentLevel", 310, "address1", 334, "showReminder",
            335, "resetPasswordURLCN", 336, "membershipExpiryDate", 337, "loyaltyPoints",
            342, "result", 344, "salutation", 345, "cards", 353, "sbCardEarns", 356, "dobDay",
            361, "zipCode", 367, "sbCardCount",
        };
        for (int i = 0; i < table.length; i += 2) {
            NAMES[(Integer) table[i]] = (String) table[i + 1];
        }
    }

    /**
     * Must run inside an open object, just before the value.
     */
    public void writeName(JsonWriter out, int id) throws IOException {
        out.name(NAMES[id]);
    }

    public void writeFieldName(JsonWriter out, int id) throws IOException {
        writeName(out, id);
    }
}
