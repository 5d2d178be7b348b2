/*
 * Holds exactly one of two values, a Left of type A or a Right of type B, and lets callers branch
 * on which one it holds with fold or with the isLeft and isRight tests. The nested Left and Right
 * classes each store one value and answer the opposite getter with null.
 */
package info.ixrilio.transfer.model2;

public abstract class Either<A, B> {
    public abstract boolean isLeft();
    public abstract boolean isRight();
    public abstract A getLeft();
    public abstract B getRight();

    /**
     * Applies exactly one branch, onLeft for a Left or onRight for a Right, and returns that
     * branch's result; the other branch is not called.
     */
    public abstract <X> X fold(Branch<A,X> onLeft, Branch<B,X> onRight);

    public interface Branch<A, X> {
        X apply(A value);
    }

    public static class Left<A,B> extends Either<A, B> {
        private final A value;

        public Left(A value) {
            this.value = value;
        }

        @Override
        public boolean isLeft() {
            return true;
        }

        @Override
        public boolean isRight() {
            return false;
        }

        @Override
        public A getLeft() {
            return value;
        }

        @Override
        public B getRight() {
            // This null cannot be told apart from a Right that holds null, so check isRight first.
            return null;
        }

        @Override
        public <X> X fold(Branch<A, X> onLeft, Branch<B, X> onRight) {
            return onLeft.apply(value);
        }
    }

    public static class Right<A,B> extends Either<A, B> {
        private final B value;

        public Right(B value) {
            this.value = value;
        }

        @Override
        public boolean isLeft() {
            return false;
        }

        @Override
        public boolean isRight() {
            return true;
        }

        @Override
        public A getLeft() {
            return null;
        }

        @Override
        public B getRight() {
            return value;
        }

        @Override
        public <X> X fold(Branch<A, X> onLeft, Branch<B, X> onRight) {
            return onRight.apply(value);
        }
    }

    /**
     * The static factories let the type arguments be inferred from the target type.
     */
    public static <A,B> Either<A,B> left(A a) {
        return new Left<>(a);
    }

    public static <A,B> Either<A,B> right(B b) {
        return new Right<>(b);
    }
}
