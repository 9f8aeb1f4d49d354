// Stand-in for AndroidContacts' PhoneNumber (com.tomash:androidcontacts, not served): one number
// of a device contact, as stored.
package com.tomash.androidcontacts.contactgetter.entity;

public class PhoneNumber {
    private final String mainData;

    public PhoneNumber(String mainData) {
        this.mainData = mainData;
    }

    public String getMainData() {
        return mainData;
    }
}
