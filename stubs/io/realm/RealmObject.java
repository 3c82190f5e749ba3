package io.realm;

/**
 * Stand-in for Realm's RealmObject: the base class of the app's stored models. Whether an object
 * is managed is known by the store of this folder (RealmStore), not by the object.
 */
public abstract class RealmObject implements RealmModel {
}
