/*
 * Defines small classes that each report one fixed integer through ValueSource.getValue, plus
 * empty classes that carry no data at all. None of them share state, and getValue never depends on
 * construction or call order, so each instance can be created and queried at any time. Only two
 * classes carry a field, a public String set by the constructor. The empty classes have no members
 * and exist only as distinct types.
 */
package cn.cyvarex.sdp;

import eventbus.EventBridge.ValueSource;

/**
 * Holder of ValueSource implementations, one per fixed code from 0 to 19; each getValue always
 * returns its code and reads no state. Code 4 is RefreshMessageCountEvent and code 5 is
 * ResetPasswordSuccessEvent; the others are named by their number.
 */
public class ConstantValues {

    /**
     * The classes are declared in descending order of their codes, from 19 here down to
     * Constant0's 0, with the two named classes at codes 5 and 4 keeping that order.
     */
    public static class Constant19 implements ValueSource {
        @Override
        public int getValue() {
            return 19;
        }
    }

    public static class Constant18 implements ValueSource {
        @Override
        public int getValue() {
            return 18;
        }
    }

    public static class Constant17 implements ValueSource {
        @Override
        public int getValue() {
            return 17;
        }
    }

    public static class Constant16 implements ValueSource {
        @Override
        public int getValue() {
            return 16;
        }
    }

    public static class Constant15 implements ValueSource {
        @Override
        public int getValue() {
            return 15;
        }
    }

    public static class Constant14 implements ValueSource {
        @Override
        public int getValue() {
            return 14;
        }
    }

    public static class Constant13 implements ValueSource {
        @Override
        public int getValue() {
            return 13;
        }
    }

    public static class Constant12 implements ValueSource {
        @Override
        public int getValue() {
            return 12;
        }
    }

    public static class Constant11 implements ValueSource {
        @Override
        public int getValue() {
            return 11;
        }
    }

    public static class Constant10 implements ValueSource {
        @Override
        public int getValue() {
            return 10;
        }
    }

    public static class Constant9 implements ValueSource {
        @Override
        public int getValue() {
            return 9;
        }
    }


    public static class Constant8 implements ValueSource {
        @Override
        public int getValue() {
            return 8;
        }
    }

    public static class Constant7 implements ValueSource {
        @Override
        public int getValue() {
            return 7;
        }
    }

    public static class Constant6 implements ValueSource {
        @Override
        public int getValue() {
            return 6;
        }
    }

    public static class ResetPasswordSuccessEvent implements ValueSource {
        /**
         * This field is public and not final, so it can be reassigned after construction; because
         * getValue never reads it, changing it never changes the reported code.
         */
        public String userPhone;

        /**
         * The argument is stored as given with no check, so a null phone is accepted and kept.
         */
        public ResetPasswordSuccessEvent(String userPhone) {
            this.userPhone = userPhone;
        }

        @Override
        public int getValue() {
            // The code is 5 whatever userPhone holds, so two instances with different phones
            // report the same value.
            return 5;
        }
    }

    /**
     * This class holds no data, unlike its neighbour at code 5, so any two instances are
     * interchangeable for getValue.
     */
    public static class RefreshMessageCountEvent implements ValueSource {
        @Override
        public int getValue() {
            return 4;
        }
    }

    public static class Constant3 implements ValueSource {
        @Override
        public int getValue() {
            return 3;
        }
    }

    public static class Constant2 implements ValueSource {
        @Override
        public int getValue() {
            return 2;
        }
    }

    public static class Constant1 implements ValueSource {
        @Override
        public int getValue() {
            return 1;
        }
    }

    /**
     * The only classes with constructor arguments are Constant0 and ResetPasswordSuccessEvent; the
     * rest need no arguments, and any two of their instances report the same value.
     */
    public static class Constant0 implements ValueSource {
        /**
         * Like userPhone in ResetPasswordSuccessEvent, this is carried data only; getValue ignores
         * it and always returns 0.
         */
        public String name;

        /**
         * The name is stored without any check, so null is accepted, just as in
         * ResetPasswordSuccessEvent.
         */
        public Constant0(String name) {
            this.name = name;
        }

        @Override
        public int getValue() {
            return 0;
        }
    }

    /** EventBus events without data; the class is the message. */
    public static class UserInfoRefreshEvent {
    }

    /**
     * From here on the classes do not implement ValueSource, so they have no getValue, and code
     * that takes a ValueSource cannot accept them.
     */
    public static class DriverRecruitChangedEvent {
    }

    public static class CardInfoChangedEvent {
    }

    public static class RefreshTaskCountEvent {
    }

    public static class RefreshEvent {
    }

    public static class NewClueChangedEvent {
    }

    public static class DriverClueChangedEvent {
    }

    public static class FollowupRecordChangedEvent {
    }

    public static class FinishEvent {
    }

    public static class CustomerListRefreshEvent {
    }

    /**
     * Like the other empty classes, it keeps Object's equals and hashCode, so two separate
     * instances are never equal to each other.
     */
    public static class RefreshDriverCustomerListEvent {
    }
}
