/*
 * Holds one challan comparison row: vehicle, challan and gate pass identifiers, two weighing
 * times, and three weights, each stored next to an "our" counterpart. Every value is a string,
 * written and read only through plain accessors. The class compares nothing itself; any matching
 * is done by the caller and recorded here as text.
 */
package com.gartera.ModelData;

public class CompareChallanModelData {

   private String vehicleNo;
   private String challanNo;
   private String challanDate;
   private String tareWtTime;
   private String grossWtTime;
   /**
    * The gross, tare and net values sit beside their "our" twins, but no method relates them, so
    * net is not derived from gross minus tare on either side.
    */
   private String grossWt;
   private String ourGrossWt;
   private String tareWt;
   private String ourTareWt;
   private String netWt;
   private String ourNetWt;
   /**
    * Stores whatever the caller sets; it is not computed from the weight pairs above and can
    * disagree with them.
    */
   private String challanMatched;
   private String gatePassNo;

    public String getGatePassNo() {
        return gatePassNo;
    }

    public void setGatePassNo(String gatePassNo) {
        this.gatePassNo = gatePassNo;
    }

    public String getVehicleNo() { return vehicleNo; }

    public void setVehicleNo(String vehicleNo) { this.vehicleNo = vehicleNo; }

    public String getChallanNo() { return challanNo; }

    public void setChallanNo(String challanNo) { this.challanNo = challanNo; }

    public String getChallanDate() { return challanDate; }

    public void setChallanDate(String challanDate) { this.challanDate = challanDate; }

    public String getTareWtTime() { return tareWtTime; }

    public void setTareWtTime(String tareWtTime) { this.tareWtTime = tareWtTime; }

    public String getGrossWtTime() { return grossWtTime; }

    public void setGrossWtTime(String grossWtTime) { this.grossWtTime = grossWtTime; }

    public String getGrossWt() { return grossWt; }

    public void setGrossWt(String grossWt) { this.grossWt = grossWt; }

    public String getOurGrossWt() { return ourGrossWt; }

    public void setOurGrossWt(String ourGrossWt) { this.ourGrossWt = ourGrossWt; }

    public String getTareWt() { return tareWt; }

    public void setTareWt(String tareWt) { this.tareWt = tareWt; }

    public String getOurTareWt() { return ourTareWt; }

    public void setOurTareWt(String ourTareWt) { this.ourTareWt = ourTareWt; }

    public String getNetWt() { return netWt; }

    public void setNetWt(String netWt) { this.netWt = netWt; }

    public String getOurNetWt() { return ourNetWt; }

    public void setOurNetWt(String ourNetWt) { this.ourNetWt = ourNetWt; }

    public String getChallanMatched() { return challanMatched; }

    public void setChallanMatched(String challanMatched) { this.challanMatched = challanMatched; }
}
