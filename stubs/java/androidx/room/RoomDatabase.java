// Stand-in for Room's database base class (androidx.room:room-runtime is not served): the type the
// app's database classes extend; they use none of its members.
package androidx.room;

public abstract class RoomDatabase {
}
