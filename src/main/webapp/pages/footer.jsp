<p><a href="terms.do">Terms and Conditions</a> | <a href="privacy.do">Privacy Policy</a></p>
</body>
</html>
