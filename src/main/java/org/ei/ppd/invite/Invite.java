package org.ei.ppd.invite;

import java.io.Serializable;
import java.util.Date;

import org.ei.ppd.user.User;

/**
 * Model data to hold Invite information, prefix length = 3
 * 
 */
public final class Invite implements Serializable {
        private String m_strName = null;

        private String m_strInviteId = null;

        private String m_strEmail = null;

        private String m_strNote = null;

        private String m_strCampaign = null;

        private Date m_dteSentDate = null;

        private Date m_dteAcceptedDate = null;

        private Date m_dteExpirationDate = null;

        private String m_strSentById = null;

        private User m_usrSender = null;

        /**
         * Properties Invite info
         */
        public String getSentById() {
                return m_strSentById;
        }

        public void setSentById(String sender) {
                m_strSentById = sender;
        }

        public User getUserSender() {
                return m_usrSender;
        }

        public void setUserSender(User sender) {
                m_usrSender = sender;
        }

        public String getCampaign() {
                return m_strCampaign;
        }

        /**
         * @param campaign
         *                The Campaign code
         */
        public void setCampaign(String campaign) {
                m_strCampaign = campaign;
        }

        public String getInviteId() {
                return m_strInviteId;
        }

        /**
         * @param inviteId
         *                The invite code.
         */
        public void setInviteId(String inviteId) {
                m_strInviteId = inviteId;
        }

        public String getName() {
                return m_strName;
        }

        /**
         * @param name
         *                The Name of the person to invite
         */
        public void setName(String name) {
                m_strName = name;
        }

        public String getEmail() {
                return m_strEmail;
        }

        /**
         * @param email
         *                The email of the person to invite
         */
        public void setEmail(String email) {
                m_strEmail = email;
        }

        public String getNote() {
                return m_strNote;
        }

        /**
         * @param note
         *                A personal message from the sender
         */
        public void setNote(String note) {
                m_strNote = note;
        }

        public Date getSentDate() {
                return m_dteSentDate;
        }

        /**
         * @param sentdate
         *                The date when the invite was sent
         */
        public void setSentDate(Date sentdate) {
                m_dteSentDate = sentdate;
        }

        public Date getAcceptedDate() {
                return m_dteAcceptedDate;
        }

        /**
         * @param acceptedDate
         *                The date when the invite was accepted
         */
        public void setAcceptedDate(Date acceptedDate) {
                m_dteAcceptedDate = acceptedDate;
        }

        public Date getExpirationDate() {
                return m_dteExpirationDate;
        }

        /**
         * @param expirationDate
         *                The date when the invite should expire
         */
        public void setExpirationDate(Date expirationDate) {
                m_dteExpirationDate = expirationDate;
        }

        /**
         * An invite counts as accepted only when it has an accepted date. The sent and expiry
         * dates play no part here.
         */
        public boolean getHasBeenAccepted() {
                return getAcceptedDate() != null;
        }

        /**
         * toString method to help print data during tests and at transactions, uses
         * objects getters
         * 
         * @return String 
         */
        public String toString() {
                StringBuffer strBufObjectValue = new StringBuffer();
                strBufObjectValue.append("Invite [-");
                strBufObjectValue.append(this.getInviteId()).append(",");
                strBufObjectValue.append(this.getCampaign()).append(",");
                strBufObjectValue.append(this.getEmail()).append(",");
                strBufObjectValue.append(this.getNote()).append(",");
                strBufObjectValue.append(this.getName()).append(",");
                strBufObjectValue.append(this.getSentById()).append(",");
                strBufObjectValue.append(this.getSentDate()).append(",");
                strBufObjectValue.append(this.getAcceptedDate());
                strBufObjectValue.append(this.getExpirationDate());
                strBufObjectValue.append("-]");
                return strBufObjectValue.toString();
        }

}
