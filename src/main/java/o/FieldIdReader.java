/*
 * Reads the next property name of a JSON object and gives back its read id, the number the result
 * classes switch on (status is 21, data 174, and so on). Each name has one read id across all
 * results; a name none of them knows gives -1, which no case matches, so the read loops pass it to
 * BaseResult.readField and the value is skipped. Write ids are a separate numbering, kept in
 * FieldNameWriter.
 */
package o;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FieldIdReader {
    /**
     * Unknown names map to this id.
     */
    private static final int UNKNOWN = -1;

    private static final Map<String, Integer> READ_IDS = new HashMap<>();

    static {
        Object[] table = {
            "address", 144, "address1", 15, "address2", 22, "address3", 202, "address4", 23,
            "ageRange", 203, "anniversaryDate", 165, "area_codes", 10, "cards", 167, "city", 125,
            "compulsoryForceUpdate", 241, "compulsoryForceUpdateAndroid", 358, "data", 174,
            "displayPopup", 148, "dobDay", 303, "dobMonth", 60, "dobYear", 177, "earnStarList", 89,
            "email", 351, "eReceipt", 159, "errorCode", 233, "errorMessage", 337,
            "favoriteBeverage", 52, "favourites", 161, "feedCards", 140, "firstName", 259,
            "firstNameAlternate", 255, "gender", 28, "goodUntilDate", 36,
            "hasFeaturedPromotion", 265, "hasForeignCreditCard", 258, "id", 87,
            "invalidMailAddress", 113, "joinDate", 242, "knowMSR", 291, "lastName", 245,
            "lastNameAlternate", 17, "loyaltyLevel", 49, "loyaltyPoints", 65,
            "loyaltyPointsForCurrentLevel", 24, "loyaltyPointsForNextLevel", 47,
            "loyaltyPointsForNextReward", 354, "membershipExpiryDate", 104, "message", 41,
            "messages", 25, "messageType", 75, "mobileApplicationVersion", 171,
            "mobileApplicationVersionAndroid", 102, "molPassword", 57, "molVerificationKey", 116,
            "months", 30, "mopUserName", 319, "nextLoyaltyLevel", 304, "optOut", 237,
            "paymentMethodCount", 213, "paymentMethodEarns", 35, "phone", 195, "phonePrefix", 64,
            "pushTokenExpired", 342, "remainLoyaltyPointsForNextReward", 172,
            "resetPasswordCountDown", 115, "resetPasswordMsgCN", 285, "resetPasswordMsgEN", 199,
            "resetPasswordStatus", 129, "resetPasswordURLCN", 236, "resetPasswordURLEN", 234,
            "result", 18, "returnCode", 204, "rewards", 356, "salutation", 230, "sbCardCount", 219,
            "sbCardEarns", 168, "serverTime", 283, "showReminder", 54, "sources", 85,
            "startId", 333, "state", 322, "states", 192, "status", 21, "SUPER_TAG", 321, "TAG", 81,
            "transactionDate", 12, "transactions", 344, "unreadMsgCount", 158, "zipCode", 348,
        };
        for (int i = 0; i < table.length; i += 2) {
            READ_IDS.put((String) table[i], (Integer) table[i + 1]);
        }
    }

    /**
     * Consumes the name, so the reader is left on that property's value.
     */
    public int nextFieldId(JsonReader in) throws IOException {
        Integer id = READ_IDS.get(in.nextName());
        return id == null ? UNKNOWN : id;
    }

    public int readFieldId(JsonReader in) throws IOException {
        return nextFieldId(in);
    }

    public int readId(JsonReader in) throws IOException {
        return nextFieldId(in);
    }

    public int read(JsonReader in) throws IOException {
        return nextFieldId(in);
    }
}
