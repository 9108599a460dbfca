// Stand-in for the support-desk SDK (desksdk): the push service a registration names.
package desksdk;

public enum PushProvider {
    GOOGLE
}
