// Stand-in for Google Play services' GetServiceRequest, sent by GmsServiceBrokerProxy.
package unnamed;

public final class ServiceRequest {

  public final int serviceId;
  public final String callingPackage;

  public ServiceRequest(int serviceId, String callingPackage) {
    this.serviceId = serviceId;
    this.callingPackage = callingPackage;
  }
}
