// Stand-in for the Facebook SDK's profile of the signed-in user.
package com.facebook;

public final class Profile {
    private static Profile current;
    private final String id, firstName, lastName;

    Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static Profile getCurrentProfile() { return current; }
    /** For CallbackManager and LoginManager; the app does not call it. */
    public static void setCurrentProfile(Profile profile) { current = profile; }
    public String getId() { return id; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
}
